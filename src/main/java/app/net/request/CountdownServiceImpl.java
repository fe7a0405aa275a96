/*
 * Bridges the CountdownService contract to two singletons: the spent total is read from ApiClient
 * and additions go through its addAndRequest, while init starts NoticeManager with the given
 * context.
 */
package app.net.request;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.message.services.modules.CountdownService;

@ServiceImpl
public class CountdownServiceImpl implements CountdownService {
    @Override
    public int getSpentTotal() {
        return ApiClient.getInstance().total;
    }

    @Override
    public void addSpent(int amount) {
        ApiClient.getInstance().addAndRequest(amount, null);
    }

    @Override
    public void init(Context application) throws InterruptedException {
        NoticeManager manager = NoticeManager.getInstance();
        // When getInstance returns null, init does nothing.
        if (manager != null) {
            manager.start(application);
        }
    }
}
