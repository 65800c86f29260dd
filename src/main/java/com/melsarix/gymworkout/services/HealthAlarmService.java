package com.melsarix.gymworkout.services;

import com.melsarix.gymworkout.adapter.DBAdapter;

import java.io.IOException;

/**
 * Started once a day by the health-tips alarm: posts one tip from tbl_health_tips as a
 * notification, then stops.
 */
public class HealthAlarmService extends AlarmService {

	@Override
	protected String getNotificationText() {
		try {
			// Takes the first row fetchHealthTips returns, so an empty table throws at get(0).
			// IOException is rethrown unchecked because this method declares none.
			return new DBAdapter(this).fetchHealthTips().get(0).get("health_tips");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
