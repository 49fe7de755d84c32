/*
 * Builds a map of shared context values for each tracked screen or action and sends it with a
 * colon-joined page name. Every public track method starts from a fresh buildContextData map, adds
 * its own sezione, sottosezione and related keys, then passes the page name and map to d.a or d.b.
 * Device, orientation, login and network state are read each time an event is built, so each event
 * reflects the state at that moment. The context passed in must be the PlatformApplication
 * instance, because buildContextData casts it.
 */
package it.rcs.verticali.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.adobe.mobile.d;
import com.adobe.mobile.m;
import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.manager.StoreCredentialsManager;
import com.rcsde.platform.net.util.NetworkUtils;

import it.rcs.imagine.R;

import java.util.HashMap;

public class AnalyticsTracker {
	private Context context;
	
	public AnalyticsTracker(Context context) {
		this.context = context;
		m.a(context);
		
		m.a(true);
		m.b(R.drawable.ico_launcher);
		m.a(R.drawable.ico_launcher);
	}
	
	public void startLifecycle(){
		m.a();
	}
	
	public void stopLifecycle(){
		m.b();
	}
	
	public void trackPopupAdv(String nomeAdv) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "popup adv");
		data.put("nomeadv", nomeAdv);
		d.a("imagine:popup adv:" + nomeAdv, data);
	}
	
	public void trackWebsite() {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "sito web");
		d.a("imagine:sito web", data);
	}
	
	public void trackWebsiteTab() {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "tab sito web");
		d.a("imagine:tab sito web", data);
	}
	
	/**
	 * Private and reached only through trackCover after it has checked the item properties;
	 * edizione and the page name both join the two values with a colon, e.g. "N1" and "P" give
	 * "imagine:edicola:N1:P:copertina".
	 */
	private void trackCoverEdition(String editionDate,String productName){
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "copertina");
		data.put("edizione",editionDate + ":" + productName);
		d.a("imagine:edicola:"+editionDate+":"+productName+":copertina",data);
		
	}
	
	public void trackEdicolaItem(String item,String extra) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", item);
		d.a("imagine:edicola:" + item+":"+extra, data);
	}
	
	/**
	 * Unlike the browsing events this one goes through d.b; a null num or prod is written as the
	 * text "null" by string concatenation.
	 */
	public void trackEdicolaBuy(String num,String prod) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "acquista");
		data.put("edizione", num+":"+prod);
		d.b("imagine:edicola:"+num+":"+prod+":acquista",data);
	}
	
	public void trackEdicolaSubscriptions(String num,String prod) {
		String edizione;
		// Three cases: both present gives "num:prod", a null num gives an empty edition whatever
		// prod is, and num with a null prod keeps num alone.
		if(num!=null && prod!=null) edizione = num + ":" + prod;
		else if(num==null) edizione = "";
		else edizione = num;
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "abbonamenti");
		if(edizione.length()>0)
			data.put("edizione", edizione);
		// The separating colon is added only for a non-empty edition, so "12" and "X" give
		// "imagine:edicola:12:X:abbonamenti", while a null num gives "imagine:edicola:abbonamenti"
		// and no edizione key.
		d.b("imagine:edicola:"+edizione+(edizione.length()>0 ? ":":"")+"abbonamenti",data);
	}
	
	
	public void trackEdicolaDownload(String num,String prod) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "scarica");
		data.put("edizione", num+":"+prod);
		d.b("imagine:edicola:"+num+":"+prod+":scarica",data);
	}
	
	public void trackEdicolaSection(String section) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", section);
		
		d.a("imagine:edicola:" + section, data);
	}
	
	public void trackLogin() {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "login");
		data.put("login", "1");
		
		d.b("imagine:edicola:login:ok", data);
	}

	/**
	 * The page name ends with the page value, e.g. page "5", num "12" and prod "X" give
	 * "imagine:edicola:12:X:sfogliatore:pagina:5".
	 */
	public void trackPageView(String page,String num,String prod) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", num+":"+prod);
		data.put("tipoContenuto", "pagina");
		data.put("pagina", page);

		d.a("imagine:edicola:" + num + ":" + prod + ":" + "sfogliatore:pagina:" + page, data);
	}
	
	public void trackAdInterstitial(String nomeAdv,String num,String prod) {
		HashMap<String, Object> data = buildContextData();
		data.put("sezione", "edicola");
		data.put("sottosezione", "sfogliatore");
		data.put("edizione", num+":"+prod);
		data.put("tipoContenuto", "adInterstitial");
		data.put("nomeadv", nomeAdv);

		d.a("imagine:edicola:" + num + ":" + prod + ":" + "sfogliatore:adInterstitial:" + nomeAdv, data);
	}
	
	
	public void trackCover(HashMap<String, Object> itemProperties) {
		// Acts only when track equals "cover" ignoring case, so "COVER" also matches; any other
		// item is ignored.
		if (itemProperties.containsKey("track")&&itemProperties.get("track").toString().equalsIgnoreCase("cover")) {
			// A missing key yields null here, and the cover is tracked only when both editionDate
			// and productName are present; their values are turned into text with toString.
			String num=itemProperties.containsKey("editionDate")?itemProperties.get("editionDate").toString():null;
			String prod=itemProperties.containsKey("productName")?itemProperties.get("productName").toString():null;
			if ((num!=null)&&(prod!=null)){
				trackCoverEdition(num, prod);
			}
		}
	}

	/**
	 * Returns a new map on every call, so a caller can add keys without affecting other events.
	 */
	private HashMap<String, Object> buildContextData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		
		data.put("nomePeriodico", "imagine");
		data.put("tipoDispositivo", Build.MODEL);
		
		// Any orientation other than portrait, including an undefined one, is reported as
		// landscape.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			data.put("orientamento", "portrait");
		} else {
			data.put("orientamento", "landscape");
		}
		
		// The device model follows the version text with no separator, e.g. model "M1" gives
		// "imagine 2.3M1".
		data.put("nomeVersione", "imagine 2.3" + Build.MODEL);
		
		// Phone or tablet comes from the isTablet boolean resource, which Android picks for the
		// current device configuration.
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			data.put("piattaforma", "android tablet");
		} else {
			data.put("piattaforma", "android phone");
		}
		
		// This cast needs context to be the PlatformApplication; an Activity context would throw
		// ClassCastException here.
		StoreCredentialsManager credentialsManager = (StoreCredentialsManager) ((PlatformApplication) context).getManagerRegistry().getManager("rcsDePlatformStoreCredentialsManager");
		
		if (credentialsManager.isLoggedIn()) {
			// Logged in
			data.put("loginStatus", "logged in");
			
			// Privacy Tracking
			if (Boolean.parseBoolean(credentialsManager.getValue("privacyTraking"))) {
				// Boolean.parseBoolean is true only for "true" in any case, so a missing or
				// other value leaves idRuna out.
				data.put("idRuna", credentialsManager.getValue("runaid"));
			}
			
			// Profile values go into the map exactly as getValue returns them, with no checks or
			// defaults.
			data.put("genere", credentialsManager.getValue("utente_genere"));
			data.put("eta", credentialsManager.getValue("utente_eta"));
			data.put("provincia", credentialsManager.getValue("utente_provincia"));
			data.put("stato", credentialsManager.getValue("utente_stato"));
			
			// Product informations
			data.put("activeProdType", credentialsManager.getValue("prodotto_tipo"));
			data.put("activeProdId", credentialsManager.getValue("prodotto_id"));
		} else {
			data.put("loginStatus", "not logged");
		}
		
		// Network state is checked for each event rather than cached.
		if (NetworkUtils.isOnline(context)) {
			data.put("onlineStatus", "online");
		} else {
			data.put("onlineStatus", "offline");
		}
		
		return data;
	}

}
