package app.stats;

import java.util.HashMap;

public class ParamsHolder {
    public int getCode() {
        throw null;
    }

    public String getName() {
        throw null;
    }

    public void setParams(HashMap<String, String> hashMap) {
        throw null;
    }
}
