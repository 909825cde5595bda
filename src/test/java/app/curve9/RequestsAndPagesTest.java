package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve19.Keys;
import app.curve4.CurveFitter;
import app.sampling.Canvas;
import curve11.Url;
import search2.Callback5;
import spectrum.net.Method2;

/** The request builder and the page message's stages. */
class RequestsAndPagesTest {

    @Test
    void aBuiltRequestKeepsWhatWasSetAndTheDefaultsOfTheRest() {
        Callback5 onError = RequestBuilder.create().setTag("retry").build();
        ResourceLocation where = new ResourceLocation("pages/first");
        Callback5 request = RequestBuilder.create().setTag("load").setLocation(where).setErrorCallback(onError).build();
        assertEquals("load", request.getTag());
        assertSame(where, request.getLocation());
        assertSame(onError, request.getErrorCallback());
        assertSame(Url.DEFAULT, request.getUrl());
        assertSame(Method2.DEFAULT, request.getMethod());
        assertSame(Callback5.DEFAULT, request.getCallback());
    }

    @Test
    void thePageStagesPassBothPageFieldsOn() throws Exception {
        Canvas packet = new Canvas(7);
        packet.put(Keys.PAGE_KEY, "first");
        packet.put(Keys.PAGE_KEY, "second");
        new PageRenderer(new CurveFitter()).process(packet);
        assertEquals(4, packet.count(Keys.PAGE_KEY));
        assertEquals("second", packet.get(Keys.PAGE_KEY, 3));
    }
}
