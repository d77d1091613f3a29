/*
 * Builds an alert dialog with three wheels whose adapters yield zero-padded numbers, seeded from
 * the date already in the TextView. One listener on the year and month wheels rebuilds the day
 * wheel's range whenever either moves, so the day can't pass the month's length. The positive
 * button reads the wheel positions back into a yyyy-MM-dd string; cancel leaves the text alone.
 */
package com.obvivio.timepicket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date on year, month and day wheels and writes it into a TextView as yyyy-MM-dd.
 */
public class TimePickerShow {

    /**
     * The year wheel spans these years inclusive; its index is year minus START_YEAR.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Activity activity;

    public TimePickerShow(Activity activity) {
        this.activity = activity;
    }

    /** Shows the wheels at the date the TextView holds (today if none); 确定 writes the picked date into it. */
    public void timePickerAlertDialog(final TextView textView) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar date = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so a 13th month rolls into the next year
            // instead of failing.
            date.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // no date yet: start from today
        }
        View view = activity.getLayoutInflater().inflate(R.layout.time_picker, null);
        final WheelView year = (WheelView) view.findViewById(R.id.year);
        final WheelView month = (WheelView) view.findViewById(R.id.month);
        final WheelView day = (WheelView) view.findViewById(R.id.day);
        year.setAdapter(new Numbers(START_YEAR, END_YEAR));
        // A year outside the range is clamped to its nearest end, e.g. 1850 becomes index 0.
        year.setCurrentItem(Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR))) - START_YEAR);
        month.setAdapter(new Numbers(1, 12));
        // Calendar months are 0-based, so the month maps straight to the wheel index of 1..12.
        month.setCurrentItem(date.get(Calendar.MONTH));
        // The day wheel starts with the seeded month's length, e.g. 30 items for a 30-day month.
        day.setAdapter(new Numbers(1, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar first = Calendar.getInstance();
                // Day 1 is set so the month can't roll over; keeping today's day of 31 in a 30-day
                // month would land in the next month.
                first.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
                int length = first.getActualMaximum(Calendar.DAY_OF_MONTH);
                day.setAdapter(new Numbers(1, length));
                // Keeps the chosen day in range: day 31 with the month moved to February of a
                // common year gives index 27, the 28th.
                day.setCurrentItem(Math.min(day.getCurrentItem(), length - 1));
            }
        };
        year.addChangingListener(monthLength);
        month.addChangingListener(monthLength);
        new AlertDialog.Builder(activity).setTitle("请选择日期").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wheel indexes are 0-based, so month and day add 1 and the year adds
                        // START_YEAR; %02d pads to two digits.
                        textView.setText(String.format(Locale.US, "%d-%02d-%02d", START_YEAR + year.getCurrentItem(),
                                month.getCurrentItem() + 1, day.getCurrentItem() + 1));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** The numbers from min to max, two digits at least. */
    private static class Numbers implements WheelAdapter {
        private final int min;
        private final int max;

        Numbers(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // Inclusive count, e.g. 1900 to 2100 gives 201 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // Pads single digits, e.g. 7 shows as 07; four-digit years are unchanged.
            return String.format(Locale.US, "%02d", min + index);
        }

        @Override
        public int getMaximumLength() {
            // Character width of the largest value: 2 for 12 or 31, 4 for 2100.
            return String.valueOf(max).length();
        }
    }
}
