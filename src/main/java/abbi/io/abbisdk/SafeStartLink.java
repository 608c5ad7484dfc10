/*
 * Parses a safestart link, the form triggerCampaignInternal builds, by decoding the text after
 * "safestart/" into url, promotion ID, step ID and CTA package.
 */
package abbi.io.abbisdk;

import android.app.Application;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SafeStartLink {
	@Nullable
	public String url;
	@Nullable
	public String promotionId;
	public int stepId;

	@Nullable
	public String ctaInternalPackage;

	/**
	 * Fields stay null or 0 if the link lacks "safestart/" or decoding fails, and step_id defaults
	 * to -1. ctaInternalPackage stays empty unless the payload enables it and an app exists, and
	 * then it falls back to the app's package name.
	 */
	public SafeStartLink(String link) {
		try {
			String[] parts = link.split("safestart/");
			if (parts.length > 1) {
				JSONObject data = PayloadCodec.decode(parts[1]);
				if (data != null) {
					this.url = data.optString("url");
					this.promotionId = data.optString("promotion_id");
					this.stepId = data.optInt("step_id", -1);

					ctaInternalPackage = "";
					Application currentApp = ABBI.getApp();
					if (data.optBoolean("ctaInternalPackageEnabled", false) && null != currentApp) {
						ctaInternalPackage = data.optString("ctaInternalPackage", currentApp.getPackageName());
					}
				}
			}
		} catch (Exception e) {
			Logger.error("Error: %s", e.getMessage());
		}
	}

	@Nullable
	public String getUrl() {
		return url;
	}

	@Nullable
	public String getPromotionId() {
		return promotionId;
	}

	public int getStepId() {
		return stepId;
	}

	@Nullable
	public String getCtaInternalPackage() {
		return ctaInternalPackage;
	}
}
