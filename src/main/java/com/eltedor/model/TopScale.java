/*
 * Wraps one ranking entry's JSON object and reads each field as a string; optString gives an empty
 * string for a missing key. It is made Parcelable by writing the whole object as JSON text and
 * parsing it back. Keys without getters therefore survive the trip through a Bundle, as
 * GameUnit.getTopScaleList uses it.
 */
package com.eltedor.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

// 排行榜的一项
public class TopScale implements Parcelable {
	private final JSONObject json;

	public TopScale(JSONObject json) {
		this.json = json;
	}

	public String getOrderNum() {
		return json.optString("ordernum");
	}

	public String getUserName() {
		return json.optString("username");
	}

	public String getWin() {
		return json.optString("win");
	}

	public String getLoss() {
		return json.optString("loss");
	}

	public String getScale() {
		return json.optString("scale");
	}

	public String getType() {
		return json.optString("type");
	}

	public String getTime() {
		return json.optString("time");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}

	public static final Creator<TopScale> CREATOR = new Creator<TopScale>() {
		@Override
		public TopScale createFromParcel(Parcel source) {
			try {
				return new TopScale(new JSONObject(source.readString()));
			} catch (JSONException e) {
				// Creator cannot throw checked exceptions, so text that does not parse as JSON is
				// rethrown unchecked.
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		public TopScale[] newArray(int size) {
			return new TopScale[size];
		}
	};
}
