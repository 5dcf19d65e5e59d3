/*
 * Checks under Robolectric that the Application singleton is the instance Robolectric created for
 * the run. It also checks that an event posted through that application's bus accessor reaches a
 * subscriber of RxBus.getInstance(), so both name the same bus.
 */
package com.xabber.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.yooyang.bus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void manifestApplicationIsTheInstanceAndCarriesTheAppBus() {
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());

        final List<Object> seen = new ArrayList<Object>();
        RxBus.getInstance().asObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                seen.add(event);
            }
        });
        // The assertions follow straight after the post with no idling, so they need the event to
        // be delivered synchronously on the posting thread.
        Application.getInstance().getRxBusSingleton().post("remind");
        assertEquals(1, seen.size());
        assertEquals("remind", seen.get(0));
    }
}
