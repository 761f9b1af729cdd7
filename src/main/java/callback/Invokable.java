package callback;

import functions.Callback;

public interface Invokable extends Callback {
    Object invoke();
}
