/*
 * Stand-in for the TK script engine's script function (tk.core.engine), which can't be had: the script is a Java
 * body given by whoever stands in for it.
 */
package tk.core.engine;

public class ScriptFunction {

    private final Runnable body;

    public ScriptFunction(Runnable body) {
        this.body = body;
    }

    public void call() {
        body.run();
    }
}
