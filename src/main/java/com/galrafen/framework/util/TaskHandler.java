/*
 * Runs on the looper thread and turns posted task messages into onPostExecute calls and status
 * updates.
 */
package com.galrafen.framework.util;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final void handleMessage(Message msg) {
        TaskMessage result = (TaskMessage) msg.obj;
        // Code 1 carries a task result; code 2 calls finishAll.
        switch (msg.what) {
        case 1:
            // 任务结果：未取消时回调onPostExecute，并标记为已完成
            if (!result.task.cancelled.get()) {
                result.task.onPostExecute(result.data[0]);
            }
            // Status is set to FINISHED even when onPostExecute was skipped because the task was
            // cancelled.
            result.task.status = Status.FINISHED;
            break;
        case 2:
            BackgroundTask.finishAll();
            break;
        }
    }

}
