/*
 * Passes event logging and request completion to a MeasurementManager: events with a known app id
 * are posted as tasks, and completion results go to the manager's onResult.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public final class EventLogger implements ResultCallback, EventSink {
	public final int kind;
	public MeasurementManager service;

	public EventLogger() {
		this.kind = 0;
	}

	public EventLogger(MeasurementManager service, int kind) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public final void logEvent(String appId, String name, Bundle params) {
		// service must be set, so the no-argument constructor only suits callers that assign it
		// before use.
		MeasurementManager manager = this.service;
		// A null or empty app id cannot be posted, so the event is dropped, with a warning only
		// when an app context exists.
		if (TextUtils.isEmpty(appId)) {
			AppContext appContext = manager.appContext;
			if (appContext != null) {
				Logger logger = appContext.logger;
				AppContext.checkLogger(logger);
				logger.warnings.logSingle(name, "AppId not known when logging event");
			}
		} else {
			manager.getTaskQueue().post(new SharedTask(this, appId, name, params, 6));
		}

	}

	@Override
	public final void onComplete(String appId, int status, Throwable error, byte[] response, Map headers) {
		// Both branches forward the same arguments, so kind does not change this result.
		switch (this.kind) {
			case 0:
				this.service.onResult(appId, status, error, response, headers);
				break;
			default:
				this.service.onResult(appId, status, error, response, headers);
		}

	}
}
