package callback;

import functions.Callback;

public interface ActionCallback extends Callback {
}
