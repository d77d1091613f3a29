package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the OBD device in the user's car (an engine-data logger with GPS and its own SIM), whose
 * reports the :10001 service serves (see Obd). A device powers on when it is bound (Obd's saveObd) and
 * from then on has a sample every 5 s of a car driving a 10-minute town cycle (a minute at idle, pull
 * away, cruise about 60 km/h, stop) on a ring road around its start point: engine speed, speed, coolant,
 * fuel left, intake pressure and temperature, rail pressure, battery voltage and a WGS-84 position,
 * computed from the time since power-on and the driving mode it was last told to take (modecontrol).
 * Fault codes reach it as a device posts them, through its report path device/dtc on :10001 (device,
 * err_code, err_desc).
 * State: table obdDevices (id = device number, pin, poweredOn in ms, mode "0".."4") and obdFaults
 * (device, err_code, err_desc, date_time).
 */
final class ObdDevice {

    static final long SAMPLE_MILLIS = 5000;
    private static final int CYCLE_SECONDS = 600;
    private static final double START_LAT = 31.230416;
    private static final double START_LON = 121.473701;
    private static final double RING_RADIUS_M = 3000;
    private static final double METRES_PER_DEGREE = 111320;
    private static final double CYCLE_METRES = metresInCycle(CYCLE_SECONDS);

    private final Map<String, Object> row;

    private ObdDevice(Map<String, Object> row) {
        this.row = row;
    }

    /** The bound device with this number, or null. */
    static ObdDevice find(String number) {
        Map<String, Object> row = Store.table("obdDevices").get(number == null ? "" : number);
        return row == null ? null : new ObdDevice(row);
    }

    /** Powers the device on when it is first bound, and gives it the binding's PIN. */
    static ObdDevice power(String number, String pin) {
        ObdDevice device = find(number);
        if (device == null) {
            device = new ObdDevice(Store.table("obdDevices").insert(Json.obj("id", number, "pin", pin,
                    "poweredOn", System.currentTimeMillis(), "mode", "0")));
        }
        device.row.put("pin", pin);
        return device;
    }

    String number() {
        return Store.text(row, "id");
    }

    String pin() {
        return Store.text(row, "pin");
    }

    String mode() {
        return Store.text(row, "mode");
    }

    void setMode(String mode) {
        row.put("mode", mode);
    }

    long poweredOn() {
        return (Long) row.get("poweredOn");
    }

    /** The fault codes the device has reported, oldest first. */
    List<Map<String, Object>> faults() {
        return Store.table("obdFaults").where("device", number());
    }

    void reportFault(String code, String description) {
        Store.table("obdFaults").insert(Json.obj("device", number(), "err_code", code, "err_desc", description,
                "date_time", format(System.currentTimeMillis())));
    }

    /** The times of the samples taken from the second from to the second to (phone time text), oldest first. */
    List<Long> sampleTimes(String from, String to, long step) throws ParseException {
        long fromSecond = parse(from) / 1000;
        long toSecond = Math.min(parse(to), System.currentTimeMillis()) / 1000;
        List<Long> times = new ArrayList<Long>();
        long first = Math.max(0, (fromSecond * 1000 - poweredOn() + step - 1) / step);
        for (long t = poweredOn() + first * step; t / 1000 <= toSecond; t += step) {
            if (t / 1000 >= fromSecond) {
                times.add(t);
            }
        }
        return times;
    }

    /** The engine data of the sample at time, in the datastream order the app reads. */
    Map<String, Object> datastream(long time) {
        int seconds = seconds(time);
        long speed = Math.round(speed(seconds % CYCLE_SECONDS));
        long rpm = rpm(speed);
        long coolant = Math.min(90, 25 + seconds / 8);
        long fuel = Math.max(0, Math.round(45000 - metres(seconds) * 0.08));
        long intakePressure = rpm == 0 ? 101 : Math.round(30 + speed * 0.8 + ("1".equals(mode()) ? 15 : 0));
        long intakeTemperature = Math.round(20 + speed / 6.0);
        long railPressure = rpm == 0 ? 0 : 30000 + rpm * 20;
        List<Object> values = new ArrayList<Object>();
        String[] names = {"rpm", "speed", "coolant", "fuel", "intakepressure", "intaketemp", "railpressure"};
        long[] numbers = {rpm, speed, coolant, fuel, intakePressure, intakeTemperature, railPressure};
        for (int i = 0; i < names.length; i++) {
            values.add(Json.obj("name", names[i], "value", String.format(Locale.ROOT, "%04d", numbers[i])));
        }
        return Json.obj("date_time", format(time), "values", values);
    }

    /** The battery voltage of the sample at time, in millivolts. */
    Map<String, Object> heartbeat(long time) {
        long speed = Math.round(speed(seconds(time) % CYCLE_SECONDS));
        String millivolts = rpm(speed) == 0 ? "12400" : "13800";
        List<Object> values = new ArrayList<Object>();
        values.add(Json.obj("name", "voltage", "value", millivolts));
        return Json.obj("date_time", format(time), "values", values);
    }

    /** The position of the sample at time: speed, then latitude and longitude as digits without the point. */
    Map<String, Object> coordinate(long time) {
        double[] position = position(time);
        List<Object> values = new ArrayList<Object>();
        values.add(Json.obj("name", "speed", "value", String.valueOf(Math.round(speed(seconds(time) % CYCLE_SECONDS)))));
        values.add(Json.obj("name", "lat", "value", String.format(Locale.ROOT, "%09.6f", position[0]).replace(".", "")));
        values.add(Json.obj("name", "lon", "value", String.format(Locale.ROOT, "%010.6f", position[1]).replace(".", "")));
        return Json.obj("date_time", format(time), "values", values);
    }

    /** Latitude and longitude (WGS-84) at time. */
    double[] position(long time) {
        double angle = metres(seconds(time)) / RING_RADIUS_M;
        double lat = START_LAT + RING_RADIUS_M * Math.sin(angle) / METRES_PER_DEGREE;
        double lon = START_LON + RING_RADIUS_M * (1 - Math.cos(angle))
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(START_LAT)));
        return new double[] {lat, lon};
    }

    /** Kilometres driven between two times. */
    double kilometres(long from, long to) {
        return (metres(seconds(to)) - metres(seconds(Math.max(from, poweredOn())))) / 1000;
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(time);
    }

    static long parse(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text.trim()).getTime();
    }

    private int seconds(long time) {
        return (int) Math.max(0, (time - poweredOn()) / 1000);
    }

    private long rpm(long speed) {
        String mode = mode();
        if (speed == 0) {
            return "4".equals(mode) ? 0 : 750;
        }
        double factor = "1".equals(mode) ? 1.1 : "2".equals(mode) ? 0.85 : "3".equals(mode) ? 1.25 : 1;
        return Math.round(800 + speed * 35 * factor);
    }

    /** Speed in km/h at a second of the cycle. */
    private static double speed(int second) {
        if (second < 60 || second >= 540) {
            return 0;
        }
        if (second < 120) {
            return second - 60;
        }
        if (second < 480) {
            return 60 + 10 * Math.sin(2 * Math.PI * (second - 120) / 120);
        }
        return 540 - second;
    }

    private static double metres(int seconds) {
        return (seconds / CYCLE_SECONDS) * CYCLE_METRES + metresInCycle(seconds % CYCLE_SECONDS);
    }

    private static double metresInCycle(int seconds) {
        double metres = 0;
        for (int s = 0; s < seconds; s++) {
            metres += speed(s) / 3.6;
        }
        return metres;
    }
}
