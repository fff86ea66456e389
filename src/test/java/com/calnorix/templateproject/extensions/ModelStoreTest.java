/*
 * Robolectric tests of how models persist. They cover ConfigManager's preference storage with and
 * without auto commit, and IManager's save, restore, toJson and fromJson round trips. They also
 * cover BaseModel's field-level save, restore, parsing and change detection, all with the Sample
 * model. IManager is a shared singleton, so the After method drops its entries to keep tests from
 * seeing each other's data.
 */
package com.calnorix.templateproject.extensions;

import android.app.Activity;
import android.app.Application;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelStoreTest {

	@After
	public void dropManager() {
		// Runs after every test, whether it passed or failed.
		IManager.getInstance().destroy();
	}

	@Test
	public void configManagerWritesAtOnceOnlyWithAutoCommit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With false, auto commit is off and puts stay pending until commit; the one-argument
		// constructor writes at once.
		ConfigManager batch = new ConfigManager(activity, false);
		ConfigManager reader = new ConfigManager(activity);
		batch.putString("name", "go2");
		batch.putInt("count", 3);
		// Before commit, another ConfigManager sees nothing.
		assertNull(reader.getString("name", null));
		batch.commit();
		assertEquals("go2", reader.getString("name", null));
		assertEquals(3, reader.getInt("count", 0));

		reader.putLong("time", 5L);
		reader.putBoolean("on", true);
		// A new instance reading these values shows that reader's puts reached storage without a
		// commit.
		ConfigManager fresh = new ConfigManager(activity);
		assertEquals(5L, fresh.getLong("time", 0L));
		assertTrue(fresh.getBoolean("on", false));
		// clear wipes the shared storage, so reader also loses the committed name.
		fresh.clear();
		assertNull(reader.getString("name", null));
	}

	@Test
	public void iManagerRestoresSavedModelsThroughANewConfigManager() {
		Application app = RuntimeEnvironment.getApplication();
		Sample saved = new Sample("News");
		saved.views = 7;
		IManager.getInstance().put(Sample.class, saved);
		// save writes the held models into ConfigManager through Gson, and destroy then empties
		// the singleton, so restore has to rebuild from storage.
		IManager.getInstance().save(new ConfigManager(app), new Gson());
		IManager.getInstance().destroy();
		assertNull(IManager.getInstance().get(Sample.class));

		IManager.getInstance().restore(new ConfigManager(app), new Gson());
		Sample back = IManager.getInstance().get(Sample.class);
		// restore made a new object from the stored JSON; views comes back although it lacks
		// @Expose, unlike BaseModel.save below.
		assertNotSame(saved, back);
		assertEquals("News", back.title);
		assertEquals(7, back.views);
	}

	@Test
	public void baseModelStoresOnlyExposedFieldsUnderItsClassName() {
		ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
		Sample sample = new Sample("News");
		sample.note = "not stored";
		// With a null Gson the model still stores itself, writing only the @Expose field title
		// under the class's full name, so note is left out.
		sample.save(config, null);
		assertEquals("{\"title\":\"News\"}", config.getString(Sample.class.getName(), null));

		Sample target = new Sample();
		target.restore(config, null);
		assertEquals("News", target.title);
	}

	@Test
	public void iManagerReadsBackWhatToJsonStored() {
		ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
		IManager.getInstance().put(Sample.class, new Sample("News"));
		// The URL is kept alongside the model, and toJson and fromJson carry both.
		IManager.getInstance().putUrl(Sample.class, "api/news");
		IManager.getInstance().toJson(config);
		IManager.getInstance().destroy();

		IManager.getInstance().fromJson(config);
		assertEquals("News", IManager.getInstance().get(Sample.class).title);
		assertEquals("api/news", IManager.getInstance().getUrl(Sample.class));
	}

	@Test
	public void baseModelRestoreKeepsTheFieldsItDidNotStore() {
		ConfigManager config = new ConfigManager(RuntimeEnvironment.getApplication());
		new Sample("News").save(config, null);
		Sample target = new Sample();
		target.note = "kept";
		// restore fills only the stored fields, so note and tableName keep what target already
		// had.
		target.tableName = "news";
		target.restore(config, null);
		assertEquals("News", target.title);
		assertEquals("kept", target.note);
		assertEquals("news", target.tableName);
	}

	@Test
	public void baseModelParsesJsonIntoItsOwnClass() {
		Gson gson = new Gson();
		// Parsing is called on a blank instance and returns new objects of that same class.
		Sample one = new Sample().parseJsonToObject(gson, "{\"title\":\"News\",\"views\":4}");
		assertEquals(Sample.class, one.getClass());
		assertEquals("News", one.title);
		assertEquals(4, one.views);

		// Each array element also comes back as a Sample.
		List<Sample> list = new Sample().parseJsonToArrayObject(gson, "[{\"title\":\"A\"},{\"title\":\"B\",\"views\":2}]");
		assertEquals(Sample.class, list.get(1).getClass());
		assertEquals("A", list.get(0).title);
		assertEquals(2, list.get(1).views);
	}

	@Test
	public void baseModelIsChangedComparesOnlyFieldsMarkedTrue() {
		Sample a = new Sample("x");
		Sample b = new Sample("x");
		b.views = 2;
		b.note = "other";
		// views and note differ but are not compared: views is marked false and note is unmarked.
		assertFalse(a.isChanged(b));
		b.title = null;
		// The comparison holds in both directions here, and a null other counts as changed.
		assertTrue(a.isChanged(b));
		assertTrue(b.isChanged(a));
		assertTrue(a.isChanged(null));

		// toggle flips the checked flag from its initial unchecked state.
		a.toggle();
		assertTrue(a.isChecked());
	}
}
