/*
 * Fills the local Bloco table from Parse once. onHandleIntent returns at once when the table
 * already has rows. Otherwise loadBlocosFromParse runs a background query, and on success a new
 * thread turns each result into a Bloco and saves it. The static isRunning flag keeps a second
 * load from starting while one is pending. It is cleared after all rows are saved, or right away
 * when the query fails.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.app.IntentService;
import android.content.Intent;

import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.activeandroid.query.Select;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import timber.log.Timber;

public class BlocosService extends IntentService {
    static boolean isRunning = false;
    /**
     * Name of the Parse class that is queried.
     */
    final String keyTodosOsBlocos = "TodosOsBlocos";

    public BlocosService() {
        super("BlocoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Bloco> blocos = new Select().from(Bloco.class).execute();

        if (blocos != null && blocos.size() > 0) {
            return;
        }

        loadBlocosFromParse();
    }

    public void loadBlocosFromParse() {

        if ((!isRunning)) {
            isRunning = true;

            final ParseQuery<ParseObject> query = ParseQuery.getQuery(keyTodosOsBlocos);
            // At most 700 rows are fetched; any rows beyond that are not loaded.
            query.setLimit(700);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> objects, ParseException e) {

                    if (e == null) {

                        // Saving runs on its own thread. isRunning is cleared only after every row
                        // is saved, so a new load cannot overlap the save.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bindBlocosWithParseObjects(objects);
                                isRunning = false;
                            }
                        }).start();

                    } else {
                        isRunning = false;
                        Timber.e("Erro ao carregar os blocos: " + e.toString());
                    }
                }
            });
        }
    }

    private void bindBlocosWithParseObjects(List<ParseObject> objects) {
        for (ParseObject parseObject : objects) {
            loadBlocosWithParseObject(parseObject);
        }

        // The table is read again here only to log how many rows it now holds.
        List<Bloco> blocos = new Select().from(Bloco.class).execute();

        Timber.d("NUMERO DE BLOCOS >>> " + blocos.size());
    }

    private void loadBlocosWithParseObject(ParseObject parseObject) {
        Bloco bloco = new Bloco(parseObject);
        bloco.saveToDatabase();
    }
}
