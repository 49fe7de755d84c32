/* Stand-in for the platform library that the app is built on: the application's structure, read once from assets/structure.json. */
package com.rcsde.platform;

import android.content.Context;

import com.rcsde.platform.manager.PlatformApplication;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Platform {
	private static Platform instance;
	private final Context context;
	private StructureDto structure;

	private Platform(Context context) {
		this.context = context;
	}

	/** One platform for each application. */
	public static Platform getInstance() {
		PlatformApplication application = PlatformApplication.getInstance();
		if (instance == null || instance.context != application) {
			instance = new Platform(application);
		}
		return instance;
	}

	public StructureDto getStructure() {
		if (structure == null) {
			try (InputStream in = context.getAssets().open("structure.json")) {
				JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				List<SectionDto> sections = new ArrayList<SectionDto>();
				JSONArray array = json.getJSONArray("sections");
				for (int i = 0; i < array.length(); i++) {
					JSONObject s = array.getJSONObject(i);
					sections.add(new SectionDto(s.getString("id"), s.getString("title"), s.getBoolean("visible"), s.getBoolean("inMenuHeader")));
				}
				List<String> navigation = new ArrayList<String>();
				array = json.getJSONArray("navigation");
				for (int i = 0; i < array.length(); i++) {
					navigation.add(array.getString(i));
				}
				structure = new StructureDto(sections, navigation);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read structure.json", e);
			}
		}
		return structure;
	}
}
