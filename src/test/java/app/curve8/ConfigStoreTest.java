package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.memory.goal.ProfileRange;
import app.curve18.DataStream;
import app.curve7.TextLabel;
import app.geom.IndexEntry;
import app.spectrum.VisitableNode;
import app.text.StringTextComponent;

/** The text packet that carries a label as JSON. */
class ConfigStoreTest {

    @Test
    void aLabelWrittenAsJsonIsReadBackWithItsTextStyleClickAndKey() throws Exception {
        TextLabel label = new TextLabel();
        label.setText(new StringTextComponent("hello"));
        label.setStyle(new ProfileRange());
        label.setCallback(new IndexEntry("open", 3));
        label.setKey("greeting");
        DataStream stream = new DataStream();
        new ConfigStore(label).flush(stream);

        ConfigStore read = new ConfigStore();
        read.write(stream);
        TextLabel back = read.getData();
        assertEquals("hello", back.getText().getString());
        assertNotNull(back.getStyle());
        assertEquals("open", back.getCallback().getLabel());
        assertEquals(3, back.getCallback().getIndex());
        assertEquals("greeting", back.getKey());

        List<ConfigStore> handed = new ArrayList<>();
        read.accept((VisitableNode) handed::add);
        assertSame(read, handed.get(0));
    }
}
