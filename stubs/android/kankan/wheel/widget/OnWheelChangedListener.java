package kankan.wheel.widget;

/**
 * Stand-in for the wheel picker library's change listener (not served by Maven Central). Called
 * on the main thread each time a WheelView1's current item changes, with the old and new index.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView1 wheel, int oldValue, int newValue);
}
