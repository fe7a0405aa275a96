package com.vivo.unionsdk.open;

import java.util.List;

/** Gets the orders that were paid but not yet completed, to grant them and report them complete. */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
