/*
 * DrawerLayout that takes over clearly horizontal drags from its children and leaves other
 * gestures to the default handling. The drag is measured from the down point. While the drag stays
 * within the touch slop, the decision stays with DrawerLayout. Past the slop, the layout
 * intercepts only when the horizontal distance is more than four times the vertical distance. Any
 * IllegalArgumentException thrown by the superclass touch handling is swallowed and reported as
 * "not handled".
 */
package com.galrafen.framework.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomDrawerLayout extends DrawerLayout {
    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Position of the last ACTION_DOWN. Every move is measured from this point, not from the
     * previous move.
     */
    private float lastX;
    private float lastY;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            float currentX = event.getX();
            float currentY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = currentX;
                    lastY = currentY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // get distance
                    int distanceX = (int) Math.abs(currentX - lastX);
                    int distanceY = (int) Math.abs(currentY - lastY);
                    // Comparing squared lengths checks a circle of radius touchSlop without a
                    // square root. With a slop of 8, a move of (5, 5) gives 50, which is at most
                    // 64, so DrawerLayout keeps deciding.
                    if (distanceX * distanceX + distanceY * distanceY <= touchSlop * touchSlop) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        // Shifting left by 2 multiplies by 4. With dx 40 and dy 9, 40 > 36 and the
                        // layout intercepts. With dy 10, 40 > 40 is false, so the children keep
                        // the event.
                        return distanceX > (distanceY << 2);
                    }
                default:
                    break;
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
