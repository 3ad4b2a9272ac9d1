/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.level;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Parses a level asset with SAX and hands each element's attributes to the loader named after it. */
public class LevelLoader extends DefaultHandler {
	public interface IEntityLoader {
		void onLoadEntity(String pEntityName, Attributes pAttributes);
	}

	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
	private String mAssetBasePath = "";

	public void setAssetBasePath(final String pAssetBasePath) {
		// The path is taken as given; AndEngine's rejects a path that is neither empty nor ending
		// in '/'.
		this.mAssetBasePath = pAssetBasePath;
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, this);
		} catch (final SAXException | javax.xml.parsers.ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
		final IEntityLoader entityLoader = this.mEntityLoaders.get(pQualifiedName);
		if (entityLoader != null) {
			entityLoader.onLoadEntity(pQualifiedName, pAttributes);
		}
	}
}
