/*
 * Lists the suggested applications from DataModel and opens the address of the one tapped. Each
 * onCreate replaces the static adapter and instance and clears the check flag that SplashActivity
 * sets. getInstance returns the most recently created screen.
 */
package com.torsato.englishgrammar.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torsato.englishgrammar.applicationadaptor.ApplicationList_Suggestion;
import com.torsato.englishgrammar.download.UiFactory;
import com.torsato.englishgrammar.model.DataModel;
import com.torsato.englishgrammar.model.SuggestionInfo;

import org.w3c.dom.Document;

public class Suggestion extends CActivity {
	
	/**
	 * Public and static so that other code can reach the list now shown; it is replaced on every
	 * onCreate.
	 */
	public static ApplicationList_Suggestion listAdaptor;
	private static Document applicationXmlDocument;
	private static Suggestion instance;
	private static boolean init = false;
	private static boolean firstError = false;
	public static boolean check = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		check = false;
		instance = this;
        setContentView(R.layout.installed_applications);
        
        // initialize the list view
        final ListView listView = (ListView) findViewById(R.id.installedList);
        listView.setClickable(true);

        // create the list of applications
        listAdaptor = new ApplicationList_Suggestion(this, DataModel.getInstance().getSuggestionApplications(), true);

        // "set" the list adapter on the list view
        listView.setAdapter(listAdaptor);
        // change default text message when list is empty
        UiFactory.setDefaultTextToListView(getApplicationContext(), listView);
        listView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            	SuggestionInfo info = (SuggestionInfo) listView.getItemAtPosition(position);
            	String marketUrl = info.getAppPath();
            	if (!marketUrl.startsWith("https://") && !marketUrl.startsWith("http://")){
            		marketUrl = "http://" + marketUrl;
            	}
            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            }
        });
	}

	@Override
	public void setCustomTheme() {
		
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	private void cleanLists() {
	    
	}

	/**
	 * Null until a Suggestion screen has been created, and after that the latest one, even once it
	 * has been destroyed.
	 */
	public static Suggestion getInstance(){
		return instance;
	}

}
