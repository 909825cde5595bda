// Stand-in for the host engine's command block logic: whether its last command succeeded and the output
// it left.
package app.geom;

import app.text.ITextComponent;

public class Event {

    private boolean success;

    private ITextComponent message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public void setMessage(ITextComponent message) {
        this.message = message;
    }
}
