package com.valsator.fm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.valsator.fm.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void storesUserIdUnderTheAppName() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.init(app, app.getString(R.string.app_name));
        SharedPreferenceUtil.SaveData(SharedPreferenceUtil.SP_USER_ID, "42");
        assertEquals("42", SharedPreferenceUtil.getStringData(SharedPreferenceUtil.SP_USER_ID));
    }
}
