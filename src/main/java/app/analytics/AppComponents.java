/*
 * Interface giving access to the app's context, data layer, logger, clock and consent store.
 */
package app.analytics;

import android.content.Context;
import consent.ConsentStore;
import data.DataLayer;

public interface AppComponents {
    Context getContext();

    DataLayer getDataLayer();

    Logger getMetadataStore();

    Clock getClock();

    ConsentStore getConsentStore();
}
