/*
 * Search screen whose toolbar search action opens already expanded; submitting a query collapses
 * the field and shows the text in a toast, and the navigation button closes the screen. searchView
 * is only assigned in onCreateOptionsMenu, so the query listener depends on the menu having been
 * built first.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import com.calratra.radiopeanut.R;

public class Search extends AppCompatActivity {
    private Context context;
    private SearchView searchView;
    /**
     * Returning false after the toast lets the SearchView carry out its default submit action;
     * typing is not handled.
     */
    private SearchView.OnQueryTextListener queryListener=new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String text) {
            searchView.setIconified(true);

            searchView.setIconified(true);
            Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String text) {
            return false;
        }
    };
    private View.OnClickListener navigationClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Search.this.finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getApplicationContext();
        setContentView(R.layout.search);
        Toolbar bar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        bar.setNavigationOnClickListener(navigationClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);
        // The action view comes from the inflated menu item, so this must follow the inflate call.
        searchView=(SearchView) menu.findItem(R.id.action_search_2).getActionView();
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("节目、活动、博客");
        searchView.setOnQueryTextListener(queryListener);
        // Expands the field right away instead of showing only the icon.
        searchView.setIconified(false);
        return true;
    }
}
