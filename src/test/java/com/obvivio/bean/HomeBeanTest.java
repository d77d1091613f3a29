package com.obvivio.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeBeanTest {

    @Test
    public void parsesTheDatastreamReplyAsTheHomeTabReadsIt() {
        String body = "{\"pin\":\"13800000000\",\"method\":\"getdatastream\",\"rcode\":\"0\",\"rtip\":\"\","
                + "\"datastream\":[{\"date_time\":\"2026-12-18 10:00:00\",\"values\":["
                + "{\"name\":\"rpm\",\"value\":\"000820\"},{\"name\":\"speed\",\"value\":\"0042\"}]}]}";
        HomeBean bean = new Gson().fromJson(body, HomeBean.class);
        assertEquals("0", bean.getRcode());
        HomeBean.DatastreamBean last = bean.getDatastream().get(bean.getDatastream().size() - 1);
        assertEquals("42", last.getValues().get(1).getValue().replaceFirst("^0*", ""));
    }
}
