package stubserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the :8088 binding/journey service, the :10001
 * OBD data service that serves what the bound devices report (ObdDevice), and the main site's list of
 * the user's cars.
 * :8088 (parameters in the query string, replies wrapped in an object named after the endpoint, success
 * texts as the app compares them):
 * - OBD/obd.ashx: tel -> obd {success "有信息"|"无信息", pin, shebei}: the phone's binding.
 * - obd/saveObd.ashx: tel, sim, anzhuang, pin, shebei -> saveObd {success "保存成功！" or why not}; binds the
 *   device (the PIN must be one the service issued, the device and the PIN no other phone's) and powers it on.
 * - OBD/selectObd.ashx: tel -> selectObd {success, SIM, shebei, anzhuang, pin}.
 * - OBD/Addobd.ashx: tel, pin -> Addobd {success}: a binding with a PIN and no device yet.
 * - journey/saveJourney.ashx: tel, journey (km now), baoyang (km between services) -> saveJourney
 *   {success "添加成功!" or why not}.
 * - journey/journey.ashx: tel -> xingcheng {journey, baoyang}: km now and km left to the service, counting
 *   what the bound device has driven since they were set.
 * - track/Track.ashx: tel, time (yyyy-MM-dd, today if absent) -> track {success, data [{date_time, lat, lon}]}:
 *   the bound device's positions (WGS-84) of that day, one a minute.
 * :10001 (dispatched on method):
 * - service.aspx getpincode -> {code "1", pin} (a new PIN each time); geterrorcountbydevice and
 *   gethiserrorbydevice, para = device -> {code, count, response [{err_code, err_desc, date_time}]}.
 * - ajaix2.aspx getdatastream, getheart (value "device,from,to") and getcoordinate (value "device|from|to")
 *   -> {rcode "0", datastream|getheart [{date_time, values [{name, value}]}]} for the samples in that window;
 *   currentmode (value device) -> {rcode "1", rtip mode}; modecontrol (value "device|mode", 1..4) -> {rcode
 *   "1", rtip}; rigister -> {rcode "0", pin}. A device that is not bound with that pin gets rcode "2".
 * - device/dtc: device, err_code, err_desc: the device's fault report (not the app's).
 * Main site: home/app/butlercha: uid -> {status, data [cars]} (the cars table, written by the cars area).
 */
final class Obd {

    private static final String[] CAR_FIELDS = {"brand", "cheId", "realid", "userid", "photo", "code", "plate",
        "time", "colour", "Engine", "Chariotest", "displacement", "maintenance", "mileage", "Insurance",
        "verification", "userPhone"};

    private Obd() {
    }

    static void register() {
        Servers.route(8088, "OBD/obd.ashx", Obd::binding);
        Servers.route(8088, "obd/saveObd.ashx", Obd::saveBinding);
        Servers.route(8088, "OBD/selectObd.ashx", Obd::bindingDetails);
        Servers.route(8088, "OBD/Addobd.ashx", Obd::savePin);
        Servers.route(8088, "journey/saveJourney.ashx", Obd::saveJourney);
        Servers.route(8088, "journey/journey.ashx", Obd::journey);
        Servers.route(8088, "track/Track.ashx", Obd::track);
        Servers.route(10001, "service.aspx", Obd::service);
        Servers.route(10001, "ajaix2.aspx", Obd::data);
        Servers.route(10001, "device/dtc", Obd::faultReport);
        Servers.site("home/app/butlercha", Obd::cars);
    }

    private static Store.Table bindings() {
        return Store.table("obdBindings");
    }

    private static Map<String, Object> binding(String tel) {
        return tel.isEmpty() ? null : bindings().first("tel", tel);
    }

    private static Map<String, Object> reply(String name, Object... keysAndValues) {
        return Json.obj(name, Json.obj(keysAndValues));
    }

    static Object binding(Call call) {
        Map<String, Object> binding = binding(call.param("tel", ""));
        if (binding == null) {
            return reply("obd", "success", "无信息", "pin", "", "shebei", "");
        }
        return reply("obd", "success", "有信息", "pin", binding.get("pin"), "shebei", binding.get("shebei"));
    }

    static Object saveBinding(Call call) {
        String tel = call.param("tel", "").trim();
        String pin = call.param("pin", "").trim();
        String device = call.param("shebei", "").trim();
        String sim = call.param("sim", "").trim();
        String installer = call.param("anzhuang", "").trim();
        String refusal = null;
        Map<String, Object> deviceOwner = bindings().first("shebei", device);
        Map<String, Object> pinOwner = bindings().first("pin", pin);
        if (tel.isEmpty() || pin.isEmpty() || device.isEmpty() || sim.isEmpty() || installer.isEmpty()) {
            refusal = "信息不完整";
        } else if (Store.table("obdPins").get(pin) == null) {
            refusal = "PIN码无效";
        } else if (deviceOwner != null && !tel.equals(deviceOwner.get("tel"))) {
            refusal = "该设备已被绑定";
        } else if (pinOwner != null && !tel.equals(pinOwner.get("tel"))) {
            refusal = "PIN码已被使用";
        }
        if (refusal != null) {
            return reply("saveObd", "success", refusal);
        }
        Map<String, Object> binding = binding(tel);
        if (binding == null) {
            binding = bindings().insert(Json.obj("tel", tel));
        }
        binding.put("sim", sim);
        binding.put("anzhuang", installer);
        binding.put("pin", pin);
        binding.put("shebei", device);
        ObdDevice.power(device, pin);
        return reply("saveObd", "success", "保存成功！");
    }

    static Object bindingDetails(Call call) {
        Map<String, Object> binding = binding(call.param("tel", ""));
        if (binding == null) {
            return reply("selectObd", "success", "无信息", "SIM", "", "shebei", "", "anzhuang", "", "pin", "");
        }
        return reply("selectObd", "success", "有信息", "SIM", Store.text(binding, "sim"),
                "shebei", Store.text(binding, "shebei"), "anzhuang", Store.text(binding, "anzhuang"),
                "pin", Store.text(binding, "pin"));
    }

    static Object savePin(Call call) {
        String tel = call.param("tel", "").trim();
        String pin = call.param("pin", "").trim();
        if (tel.isEmpty() || Store.table("obdPins").get(pin) == null) {
            return reply("Addobd", "success", "PIN码无效");
        }
        Map<String, Object> binding = binding(tel);
        if (binding == null) {
            bindings().insert(Json.obj("tel", tel, "sim", "", "anzhuang", "", "pin", pin, "shebei", ""));
        } else {
            binding.put("pin", pin);
        }
        return reply("Addobd", "success", "保存成功！");
    }

    static Object saveJourney(Call call) {
        String tel = call.param("tel", "").trim();
        Double journey = number(call.param("journey", ""));
        Double interval = number(call.param("baoyang", ""));
        if (tel.isEmpty()) {
            return reply("saveJourney", "success", "手机号为空");
        }
        if (journey == null || interval == null) {
            return reply("saveJourney", "success", "里程须为数字");
        }
        Map<String, Object> row = Store.table("journeys").first("tel", tel);
        if (row == null) {
            row = Store.table("journeys").insert(Json.obj("tel", tel));
        }
        row.put("journey", journey);
        row.put("baoyang", interval);
        row.put("time", System.currentTimeMillis());
        return reply("saveJourney", "success", "添加成功!");
    }

    static Object journey(Call call) {
        String tel = call.param("tel", "").trim();
        Map<String, Object> row = Store.table("journeys").first("tel", tel);
        if (row == null) {
            return reply("xingcheng", "journey", 0L, "baoyang", 0L);
        }
        double driven = 0;
        ObdDevice device = device(binding(tel));
        if (device != null) {
            driven = device.kilometres((Long) row.get("time"), System.currentTimeMillis());
        }
        double journey = (Double) row.get("journey") + driven;
        double left = Math.max(0, (Double) row.get("baoyang") - driven);
        return reply("xingcheng", "journey", Math.round(journey), "baoyang", Math.round(left));
    }

    static Object track(Call call) throws ParseException {
        ObdDevice device = device(binding(call.param("tel", "")));
        String day = call.param("time", "");
        if (day.isEmpty()) {
            day = ObdDevice.format(System.currentTimeMillis()).substring(0, 10);
        }
        List<Object> points = new ArrayList<Object>();
        if (device != null) {
            for (long time : device.sampleTimes(day + " 00:00:00", day + " 23:59:59", 60000)) {
                double[] position = device.position(time);
                points.add(Json.obj("date_time", ObdDevice.format(time), "lat", String.valueOf(position[0]),
                        "lon", String.valueOf(position[1])));
            }
        }
        return reply("track", "success", points.isEmpty() ? "无信息" : "有信息", "data", points);
    }

    private static ObdDevice device(Map<String, Object> binding) {
        return binding == null ? null : ObdDevice.find(Store.text(binding, "shebei"));
    }

    private static Double number(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value >= 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String issuePin() {
        Store.Table pins = Store.table("obdPins");
        String pin = String.valueOf(100000000001L + pins.all().size());
        pins.insert(Json.obj("id", pin, "issued", ObdDevice.format(System.currentTimeMillis())));
        return pin;
    }

    static Object service(Call call) {
        String method = call.param("method", "");
        if ("getpincode".equals(method) && "pin".equals(call.param("para"))) {
            return Json.obj("code", "1", "pin", issuePin());
        }
        if ("geterrorcountbydevice".equals(method) || "gethiserrorbydevice".equals(method)) {
            ObdDevice device = ObdDevice.find(call.param("para", ""));
            if (device == null) {
                return Json.obj("code", "0", "msg", "设备不存在", "count", "0", "response", new ArrayList<Object>());
            }
            List<Object> faults = new ArrayList<Object>();
            for (Map<String, Object> fault : device.faults()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String key : new String[] {"err_code", "err_desc", "date_time"}) {
                    item.put(key, Store.text(fault, key));
                }
                faults.add(item);
            }
            return Json.obj("code", "1", "count", String.valueOf(faults.size()), "response", faults);
        }
        return Json.obj("code", "0", "msg", "未知方法");
    }

    static Object data(Call call) throws ParseException {
        String method = call.param("method", "");
        String pin = call.param("pin", "");
        String[] value = call.param("value", "").split("[,|]");
        if ("rigister".equals(method)) {
            return Json.obj("pin", issuePin(), "method", method, "rcode", "0", "rtip", "注册成功");
        }
        ObdDevice device = ObdDevice.find(value[0]);
        String list = "getdatastream".equals(method) ? "datastream" : "getheart";
        if (device == null || !device.pin().equals(pin)) {
            return Json.obj("pin", pin, "method", method, "rcode", "2", "rtip", "设备号或PIN码错误", "rmsg", "",
                    list, new ArrayList<Object>());
        }
        if ("currentmode".equals(method)) {
            return Json.obj("pin", pin, "method", method, "rcode", "1", "rtip", device.mode(), "rmsg", "当前模式");
        }
        if ("modecontrol".equals(method)) {
            String mode = value.length > 1 ? value[1] : "";
            if (!mode.matches("[1-4]")) {
                return Json.obj("pin", pin, "method", method, "rcode", "0", "rtip", "模式无效");
            }
            device.setMode(mode);
            return Json.obj("pin", pin, "method", method, "rcode", "1", "rtip", "模式设置成功");
        }
        if (value.length < 3 || !("getdatastream".equals(method) || "getheart".equals(method)
                || "getcoordinate".equals(method))) {
            return Json.obj("pin", pin, "method", method, "rcode", "3", "rtip", "参数错误", list, new ArrayList<Object>());
        }
        List<Object> samples = new ArrayList<Object>();
        for (long time : device.sampleTimes(value[1], value[2], ObdDevice.SAMPLE_MILLIS)) {
            samples.add("getdatastream".equals(method) ? device.datastream(time)
                    : "getheart".equals(method) ? device.heartbeat(time) : device.coordinate(time));
        }
        return Json.obj("pin", pin, "method", method, "rcode", "0", "rtip", "", list, samples);
    }

    static Object faultReport(Call call) {
        ObdDevice device = ObdDevice.find(call.param("device", ""));
        String code = call.param("err_code", "");
        if (device == null || code.isEmpty()) {
            return Json.obj("code", "0");
        }
        device.reportFault(code, call.param("err_desc", ""));
        return Json.obj("code", "1");
    }

    static Object cars(Call call) {
        List<Object> cars = new ArrayList<Object>();
        for (Map<String, Object> row : Store.table("cars").where("userid", call.param("uid", ""))) {
            Map<String, Object> car = new LinkedHashMap<String, Object>();
            for (String key : CAR_FIELDS) {
                car.put(key, Store.text(row, key));
            }
            cars.add(car);
        }
        return Json.obj("status", cars.isEmpty() ? "0" : "1", "data", cars);
    }
}
