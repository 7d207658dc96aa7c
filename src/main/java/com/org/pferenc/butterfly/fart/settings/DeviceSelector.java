/*
 * Activity that lists two choices, each a text label with a drawable, and on a tap stores the
 * matching picture and sound resource ids in the default shared preferences, then closes. onCreate
 * inflates the layout and calls init, which builds the adapter from getItems and getImages and
 * attaches the click handler. The index of each label and image must match the positions the
 * handler checks.
 */
package com.org.pferenc.butterfly.fart.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.org.pferenc.butterfly.fart.R;
import com.org.pferenc.butterfly.fart.adapter.CustomListAdapter;
import com.org.pferenc.butterfly.fart.constants.Constants;

import java.util.ArrayList;

public class DeviceSelector extends Activity {
   /**
    * Application shared preferences
    */
   private SharedPreferences app_preferences;

   /**
    * Created anew on each click and holds the pending writes until commit.
    */
   private SharedPreferences.Editor editor;

   private CustomListAdapter adapter;

   /**
    * {@inheritDoc}
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.device_selector);
      init();
   }

   /**
    * init
    * 
    */
   public void init() {
      app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

      // Labels and images are paired by index, so row 0 shows the first entry of both lists.
      this.adapter = new CustomListAdapter(this, R.layout.list_item, getItems(), getImages()); // the
                                                                                              // custom
                                                                                              // adapter
                                                                                              // implementation
      final ListView list = (ListView) findViewById(R.id.list);
      list.setAdapter(this.adapter);

      list.setOnItemClickListener(new ListView.OnItemClickListener() {
         @Override
         public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
            editor = app_preferences.edit();
            // Position 0 stores the first drawable and first raw sound, position 1 the second
            // pair; any other position leaves the editor empty, so commit writes nothing.
            if (position == 0) {
               editor.putInt(Constants.PICTURE, R.drawable.butterfly);
               editor.putInt(Constants.EFFECT, R.raw.fart);
            }
            if (position == 1) {
               editor.putInt(Constants.PICTURE, R.drawable.butterly2);
               editor.putInt(Constants.EFFECT, R.raw.fart2);
            }
            // commit saves synchronously before finish closes this screen.
            editor.commit();
            finish();
         }
      });
   }

   /**
    * @param app_preferences the app_preferences to set
    */
   public void setApp_preferences(final SharedPreferences app_preferences) {
      // The click handler reads this field on each click, so replacing it after init changes where
      // later choices are written.
      this.app_preferences = app_preferences;
   }

   /**
    * @return the app_preferences
    */
   public SharedPreferences getApp_preferences() {
      return app_preferences;
   }

   /**
    * Order matters: entry i here must match entry i of getImages and the position checks in the
    * click handler.
    */
   public ArrayList<String> getItems() {
      final ArrayList<String> result = new ArrayList<String>();
      result.add(getBaseContext().getResources().getString(R.string.classic));
      result.add(getBaseContext().getResources().getString(R.string.yellow));
      return result;
   }

   /**
    * Same order as getItems; each drawable is the one the handler stores for that position.
    */
   public ArrayList<Drawable> getImages() {
      final ArrayList<Drawable> result = new ArrayList<Drawable>();
      result.add(getResources().getDrawable(R.drawable.butterfly));
      result.add(getResources().getDrawable(R.drawable.butterly2));

      return result;
   }
}
