/*
 * Stand-in for the Bmob cloud client's BmobQuery: reads the listener's class table from its JSON
 * file (see Bmob), keeps the rows equal to each addWhereEqualTo, cuts them to the limit, and hands
 * them to the listener on the main thread. A table that can't be read fails with code 9016, as the
 * real client does without network.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BmobQuery<T> {

    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    private int limit = 10;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public BmobQuery<T> setLimit(int newLimit) {
        limit = newLimit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> rowClass = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        List<T> rows = null;
        BmobException error = null;
        try {
            rows = read(rowClass);
        } catch (Exception e) {
            error = new BmobException(9016, "The network is not available, please check your network! (" + e + ")");
        }
        final List<T> found = rows;
        final BmobException failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(found, failure);
            }
        });
    }

    private List<T> read(Class<T> rowClass) throws Exception {
        byte[] bytes = Files.readAllBytes(Bmob.tableFile(rowClass.getSimpleName()).toPath());
        JSONArray table = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
        List<T> rows = new ArrayList<T>();
        for (int i = 0; i < table.length() && rows.size() < limit; i++) {
            JSONObject row = table.getJSONObject(i);
            if (matches(row)) {
                rows.add(fill(rowClass, row));
            }
        }
        return rows;
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            // Values compare with equals on their Java types, so a Long condition never matches a
            // number that org.json read as an Integer. The real client sends the condition to the
            // server as JSON, where both are the same number.
            if (!condition.getValue().equals(row.opt(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static <T> T fill(Class<T> rowClass, JSONObject row) throws Exception {
        T object = rowClass.newInstance();
        for (Iterator<String> keys = row.keys(); keys.hasNext();) {
            String key = keys.next();
            Object value = row.isNull(key) ? null : row.get(key);
            for (Class<?> c = rowClass; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(object, field.getType() == String.class && value != null ? value.toString() : value);
                    break;
                } catch (NoSuchFieldException e) {
                    // not in this class: look in its superclass
                }
            }
        }
        return object;
    }
}
