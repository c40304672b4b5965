package com.ui.zz;

import com.ui.*;
import host.FrameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class D2DrawProbe {
    @Test public void run() {
        ShadowLog.stream = System.out;
        com.ui.EngineTest.App app = Robolectric.buildActivity(com.ui.EngineTest.App.class).setup().get();
        FrameDriver d = new FrameDriver(app, 1080, 1920, 10);
        AudioContext c = AudioContext.current;
        FillableImage img = new FillableImage("main/img/bg_black");
        img.setSize(300, 300);
        img.setPosition(100, 100);
        img.setRotation(30);
        c.getCurrentScreen().addChild(img);
        Widget clip = new Widget();
        clip.setSize(200, 200);
        clip.setScrollClip(true, 0, 0, 0, 0);
        c.getCurrentScreen().addChild(clip);
        clip.addChild(new FillableImage("main/img/bg_black"));
        d.frames(3);
        System.out.println("D2PROBE ok draws=" + c.styles.drawCount + " verts=" + c.styles.vertexCount);
    }
}
