package kankan.wheel.widget.adapters;

/**
 * Stand-in for the wheel picker library's adapter type (not served by Maven Central): the items a
 * WheelView1 shows, as text.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
