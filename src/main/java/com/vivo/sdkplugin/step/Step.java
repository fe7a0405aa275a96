package com.vivo.sdkplugin.step;

/** One step of the authentic check; it goes on with the request's next step or ends the check. */
public interface Step {
    void execute(StepContext stepContext);

    /** The request that runs the steps in order. */
    interface StepContext {
        void next();
    }
}
