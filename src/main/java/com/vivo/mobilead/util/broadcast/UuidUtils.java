/*
 * Generates random ids from UUIDs. It attaches one to an ad item's extra info when the item's
 * report config has a show limit, or a first strategy value above 10.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSlotConfig;

import strings.guard.runtime.codec.impl.StringDecoder;

import java.util.List;
import java.util.UUID;

public class UuidUtils {

   public static String randomId() {
        // Takes the UUID's text and removes every occurrence of the decoded string from it.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{}, 41), "");
    }

    public static void ensureIds(AdItem customItem) {
        if (null != customItem && null != customItem.getReportConfig()) {
            AdSlotConfig config = customItem.getReportConfig();
            int dayShowLimit = config.getDayShowLimit();
            int hourLimit = config.getHourLimit();
            // A non-zero day or hour limit always sets a fresh id, replacing any extra info
            // already there.
            if (dayShowLimit != 0 || hourLimit != 0) {
                customItem.setExtraInfo(randomId());
            }
            // Example: with both limits 0, empty extra info and a first strategy value of 11, a
            // new id is set; a value of 10 leaves extra info empty. Only the first strategy is
            // examined.
            if (TextUtils.isEmpty(customItem.getExtraInfo())) {
                List<AdMaterial> adMaterials = customItem.getReportConfig().getStrategies();
                if (adMaterials != null && adMaterials.size() > 0) {
                    AdMaterial m = adMaterials.get(0);
                    if (m != null && m.getValue() > 10) {
                        customItem.setExtraInfo(randomId());
                    }
                }
            }
        }
    }
}
