package app.geometry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import app2.Controller;
import app8.Document;

/** The checkbox listener, told of each click as Swing tells it. */
class TextureToggleListenerTest {

    @Test
    void theControllerIsEnabledExactlyWhileTheCheckboxIsTicked() {
        Controller controller = new Controller();
        JCheckBox box = new JCheckBox("textures");
        box.addActionListener(new TextureToggleListener(new Document(), controller, box));

        box.doClick();
        assertTrue(controller.isEnabled());
        box.doClick();
        assertFalse(controller.isEnabled());
    }
}
