/*
 * Holds the carnival data for the whole process as one lazily built singleton. The first
 * getInstance call, guarded by the class lock, sets up ActiveAndroid and Parse on the application
 * context, starts BlocosService and then parses the samba-school JSON. Later calls return the same
 * object and ignore their context. The parsed map is keyed by city code, and the constructor
 * copies each key into its schools' city field, so both getters hand out schools that already
 * carry their city.
 */
package br.com.cylefen.extranoticias;

import android.content.Context;
import android.content.Intent;

import br.com.cylefen.extranoticias.carnaval.BlocosService;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.models.carnaval.EscolaDeSamba;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.Parse;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Carnival data. The first getInstance sets up what the carnival screens need: the local
 * database, Parse, and BlocosService, which fills the blocos table from Parse. The samba schools
 * come from res/raw/escolas_de_samba.json, listed by city ("RJ", "SP").
 */
public final class CarnavalManager {

    /**
     * Set once, by the first getInstance call, and read and written only inside that synchronized
     * method.
     */
    private static CarnavalManager instance;

    /**
     * City code mapped to its schools, in file order; it is not reassigned after the constructor.
     */
    private final Map<String, List<EscolaDeSamba>> escolasDeSamba;

    private CarnavalManager(Context context) {
        try {
            // The TypeToken keeps the generic Map<String, List<EscolaDeSamba>> type for Gson,
            // which a plain class literal would lose to erasure.
            escolasDeSamba = new Gson().fromJson(
                    new InputStreamReader(context.getResources().openRawResource(R.raw.escolas_de_samba), "UTF-8"),
                    new TypeToken<Map<String, List<EscolaDeSamba>>>() { }.getType());
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, List<EscolaDeSamba>> city : escolasDeSamba.entrySet()) {
            for (EscolaDeSamba escolaDeSamba : city.getValue()) {
                // Stamps each school with the key it was listed under; for example, a school in
                // the "RJ" list gets city "RJ".
                escolaDeSamba.city = city.getKey();
            }
        }
    }

    public static synchronized CarnavalManager getInstance(Context context) {
        if (instance == null) {
            // The singleton keeps only the application context, so it does not hold the calling
            // activity.
            Context application = context.getApplicationContext();
            // Both libraries are initialised before BlocosService is started, since the service
            // fills the local blocos table from Parse.
            ActiveAndroid.initialize(application);
            Parse.initialize(new Parse.Configuration.Builder(application)
                    .applicationId(ConfigHelper.PARSE_APPLICATION_ID)
                    .clientKey(ConfigHelper.PARSE_CLIENT_KEY)
                    .server(ConfigHelper.PARSE_SERVER)
                    .build());
            application.startService(new Intent(application, BlocosService.class));
            instance = new CarnavalManager(application);
        }
        return instance;
    }

    public List<EscolaDeSamba> getEscolasDeSambaDoRJ() {
        // Returns null if the JSON has no "RJ" key; the same holds for "SP" below.
        return escolasDeSamba.get("RJ");
    }

    public List<EscolaDeSamba> getEscolasDeSambaDeSP() {
        return escolasDeSamba.get("SP");
    }
}
