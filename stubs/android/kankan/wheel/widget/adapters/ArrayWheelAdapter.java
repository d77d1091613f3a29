package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the wheel picker library's array adapter (not served by Maven Central): one wheel
 * item per array element, shown as its text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
