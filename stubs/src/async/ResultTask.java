// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package async;

public final class ResultTask {
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public <X extends Throwable> Object getResult(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            // This stub throws IllegalStateException here, where a Play services Task throws
            // RuntimeExecutionException.
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
