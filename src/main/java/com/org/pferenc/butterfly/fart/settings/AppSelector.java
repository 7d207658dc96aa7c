/*
 * Lists four apps, each with a name and an icon, and starts an ACTION_VIEW intent for that app's
 * market page when a row is tapped. The names, icons and ids are kept in three parallel sequences,
 * so a row's position picks its id straight out of APPS.
 */
package com.org.pferenc.butterfly.fart.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.org.pferenc.butterfly.fart.R;
import com.org.pferenc.butterfly.fart.adapter.CustomListAdapter;

import java.util.ArrayList;

public class AppSelector extends Activity {
   /**
    * Market ids of the listed apps, in the same order as getItems and getImages.
    */
   private static final String[] APPS = { "org.example.razor", "org.example.spray", "org.example.farter",
         "org.example.skull" };

   /**
    * {@inheritDoc}
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.app_selector);
      init();
   }

   /**
    * init
    * 
    */
   public void init() {
      final ListView list = (ListView) findViewById(R.id.list);
      list.setAdapter(new CustomListAdapter(this, R.layout.list_item, getItems(), getImages()));

      list.setOnItemClickListener(new ListView.OnItemClickListener() {
         @Override
         public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
            // The id is appended to the details address without encoding, and the system picks
            // whichever activity handles the view intent.
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://market.android.com/details?id=" + APPS[position]));
            startActivity(intent);
         }
      });
   }

   public ArrayList<String> getItems() {
      final ArrayList<String> result = new ArrayList<String>();
      result.add(getResources().getString(R.string.app_name1));
      result.add(getResources().getString(R.string.app_name2));
      result.add(getResources().getString(R.string.app_name3));
      result.add(getResources().getString(R.string.app_name4));
      return result;
   }

   public ArrayList<Drawable> getImages() {
      final ArrayList<Drawable> result = new ArrayList<Drawable>();
      result.add(getResources().getDrawable(R.drawable.razor_icon));
      result.add(getResources().getDrawable(R.drawable.spray_icon));
      result.add(getResources().getDrawable(R.drawable.farter_icon));
      result.add(getResources().getDrawable(R.drawable.skull_logo));
      return result;
   }
}
