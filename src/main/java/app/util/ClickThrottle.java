/*
 * Static click debouncer whose state is shared by every caller.
 */
package app.util;

/**
 * 防止重复点击
 */
public class ClickThrottle {

    public static long lastTime = 0;
    public static int lastId = -1;

    /**
     * 是否重复执行了onClick
     */
    public static boolean isRepeatClick() {
        return checkRepeatClick(-1, 1000);
    }

    /**
     * 是否重复执行了某个具体View的onClick
     */
    public static boolean isRepeatClickOf(int id) {
        return checkRepeatClick(id, 1000);
    }

    /**
     * 是否重复执行了onClick：同一 id 在 millTime 毫秒内再次点击视为重复
     */
    public static boolean checkRepeatClick(int id, long millTime) {
        long tempTime = System.currentTimeMillis();
        long lastRecordedTime = lastTime;
        int lastRecordedId = lastId;

        // Example with a 1000 ms window: id 5 at 10000 and then at 10600 is a repeat. Repeats do
        // not update lastTime, so a click at 11000 is not. lastTime 0 keeps the first call from
        // ever being a repeat.
        if (lastRecordedId == id && lastRecordedTime > 0 && tempTime - lastRecordedTime < millTime) {
            return true;
        }
        lastTime = tempTime;
        lastId = id;
        return false;
    }

}
