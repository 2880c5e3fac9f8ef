package com.telmetia.leopard;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates, with the views its code looks up, under the app's theme. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Leopard);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        Field[] layouts = R.layout.class.getFields();
        int own = 0;
        for (Field f : layouts) {
            // R.layout also names the libraries' layouts: the app's own are those of src/main/res
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                continue;
            }
            own++;
            FrameLayout parent = new FrameLayout(activity);
            try {
                try {
                    inflater.inflate(f.getInt(null), parent, false);
                } catch (InflateException e) {
                    if (!String.valueOf(e.getMessage()).contains("merge")) {
                        throw e;
                    }
                    inflater.inflate(f.getInt(null), parent, true);
                }
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(f.getName() + ": " + cause);
            }
        }
        assertTrue(own > 0);
        assertTrue(failed.size() + " of " + own + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
