/*
 * Pairs an integer code with the varargs values passed alongside it, both exposed through getters.
 */
package sdk.bridge;

public class TaggedArgs {
    public int code;
    public Object[] args;

    public TaggedArgs(int code, Object... value) {
        this.code = code;
        this.args = value;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
