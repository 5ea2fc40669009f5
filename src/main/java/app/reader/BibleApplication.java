/*
 * Application subclass that, on process start, runs the base setup and then initializes
 * preferences, the Bible database and the reader model with the application context. It names
 * BookListActivity as the home class and hands out one ShareHelper, built from eight share text
 * resources on first request and reused after that.
 */
package app.reader;

import android.content.Context;

import app.ads.AdApplication;
import app.ads.core.util.Logger;
import app.share.ShareHelper;
import app.bible.model.BibleReader;
import app.bible.db.BibleDatabase;
import app.reader.util.Preferences;

public class BibleApplication extends AdApplication {

	/* logging info */
	protected static final String TAG = BibleApplication.class.getSimpleName();	  

	public static BibleApplication getInstance() {
		// The cast holds only when the running application is this class.
		return (BibleApplication) AdApplication.getInstance();
	}


	private ShareHelper shareHelper = null;


	protected Class<?> getHomeClass() {
		return BookListActivity.class;
	}

	public ShareHelper getShareHelper() {
		if(shareHelper == null){
			shareHelper = new ShareHelper(
					new ShareHelper.StringResources(AdApplication.getContext())
							.configure(StringIds.share_text_1,
									StringIds.share_text_2,
									StringIds.share_text_3,
									StringIds.share_text_4,
									StringIds.share_text_5,
									StringIds.share_text_6,
									StringIds.share_text_7,
									StringIds.share_text_8));
		}
		return shareHelper;
	}

	@Override
	public void onCreate() {	

		Logger.log(TAG, "onCreate");
		super.onCreate();

		Context context = getApplicationContext();
				
		Preferences.init(context);		
		BibleDatabase.init(context);
		BibleReader.init(context);
		
	}

}
