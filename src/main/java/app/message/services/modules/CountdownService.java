package app.message.services.modules;

import android.content.Context;

/** The running total that the countdown service keeps with the server, and its notices. */
public interface CountdownService {

    int getSpentTotal();

    void addSpent(int amount);

    void init(Context application) throws InterruptedException;
}
