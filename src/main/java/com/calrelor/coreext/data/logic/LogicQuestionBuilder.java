/*
 * Builds a JSON description of a question out of nested Entry objects, which wrap a JSONObject,
 * and ArrayEntry objects, which wrap a JSONArray. Subclasses call init first: super.init stores
 * the question, and then they fill the root entry with row and column arrays. Each element in
 * those arrays carries an id, a 1-based position and a text. makeMixerArrayEntry orders elements
 * by display order when the question acts as an IndexMixer and has a context id. Otherwise it
 * falls back to the plain index order of makeArrayEntry.
 */
package com.calrelor.coreext.data.logic;

import com.calrelor.coreext.data.question.IndexIdBiMap;
import com.calrelor.coreext.data.question.IndexMixer;
import com.calrelor.coreext.data.question.Question;

import java.util.List;

import app.logging.Logger2;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicQuestionBuilder {
	public static final String ID = "id";
	public static final String POSITION = "position";
	public static final String TEXT = "text";
	public static final String DISPLAY_NUMBER = "display_number";
	
	public static final String ANSWER_OPTIONS = "answer_options";
	
	public static final String ROWS = "rows";
	public static final String COLS = "cols";         //matrix
	public static final String COL_CHOICES = "col_choices";               //matrix
	
	public static final String OTHER = "other";
	public static class Entry {
		JSONObject jsonObj = new JSONObject();
		public Entry put(String name, Entry entry) {
			return put(name, entry.jsonObj);
		}
		public Entry put(String name, ArrayEntry entry) {
			return put(name, entry.jsonArray);
		}
		// null values are skipped; the checked BuildException is thrown undeclared
		@SneakyThrows
		public Entry put(String name, Object value) {
			if (value == null) {
				return this;
			}
			try {
				jsonObj.put(name, value);
			} catch (JSONException ex) {
				String message = "fail to put entry - name: " + name + ", value: " + value;
				throw new BuildException(message, ex);
			}
			return this;
		}
		
		JSONObject getJsonObj() {
			return jsonObj;
		}
		
	}
	
	public static class ArrayEntry {
		JSONArray jsonArray = new JSONArray();
		public ArrayEntry add(Entry entry) {
			jsonArray.put(entry.getJsonObj());
			return this;
		}
		JSONArray getJsonArray() {
			return jsonArray;
		}
	}
	
	protected ArrayEntry makeArrayEntry(IndexIdBiMap indexIdBiMap) {
		ArrayEntry arrayEntry = new ArrayEntry();
		
		// One element is made per map index with a null text, so makeEntry uses the index itself
		// as the text; index 2 gives position 3 and text 2.
		for (int index=0;index<indexIdBiMap.size();index++) {
			Entry entry = makeEntry(indexIdBiMap, index, null);
			arrayEntry.add(entry);
		}
		return arrayEntry;
	}
	
	protected ArrayEntry makeArrayEntry(IndexIdBiMap indexIdBiMap, List<String> choices) {
		ArrayEntry arrayEntry = new ArrayEntry();
		
		// Only the shorter of the map and the choice list is walked, so neither is read past its
		// end; 4 ids with 3 choices yield 3 elements.
		int size = Math.min(indexIdBiMap.size(), choices.size());
		for (int i=0; i<size; ++i) {
			Entry entry = makeEntry(indexIdBiMap, i, choices.get(i));
			arrayEntry.add(entry);
		}
		return arrayEntry;
	}

	public Entry getEntry() {
		return entry;
	}

	/**
	 * This is the root object that subclasses fill during init and that callers read through
	 * getEntry.
	 */
	final Entry entry = new Entry();
	
	private Question question;
	public void init(Question question) {
		this.question = question;
	}
	
	protected Entry makeEntry(IndexIdBiMap indexIdBiMap, int mixedIndex, String text) {
		Entry entry = new Entry();
		entry.put(ID, indexIdBiMap.getId(mixedIndex));
		// Position is 1-based, so index 0 is written as 1.
		entry.put(POSITION, mixedIndex+1);
		// A null text falls back to the boxed index, so every element has a text value.
		entry.put(TEXT, text == null ? mixedIndex : text);
		return entry;
	}
	
	protected ArrayEntry makeMixerArrayEntry(IndexIdBiMap indexIdBiMap, List<String> choices) {
		Long questionId = Question.Context.id(question);
		IndexMixer questionMixer = question instanceof IndexMixer ? (IndexMixer)question : null;
		// Without a context id or an IndexMixer, mixed indexes can't be resolved, so choices are
		// listed in stored order.
		if (questionId == null || questionMixer == null) {
			return makeArrayEntry(indexIdBiMap, choices);
		}
		ArrayEntry arrayEntry = new ArrayEntry();
		// The loop walks choices in displayed order, while id and position come from the data
		// index; displayed index 0 mapped to data index 2 gives the id at 2 and position 3, with
		// the text of displayed choice 0.
		for (int mixedIdx=0; mixedIdx<choices.size(); ++mixedIdx) {
			String choice = choices.get(mixedIdx);
			Entry entry = null;
			
			Integer dataIdx = questionMixer.getDataIndex(questionId, mixedIdx);
			if (dataIdx != null) {
				entry = makeEntry(indexIdBiMap, dataIdx, choices.get(mixedIdx));
			} else {
				// A placeholder with position -1 keeps one element per choice when no data index
				// is found, and the miss is logged.
				entry = new Entry();
				entry.put(ID, "core-ext-unknown-data-id");
				entry.put(POSITION, -1);
				entry.put(TEXT, choice);
				Logger2.log("fail to retrieve data index and id for choices - mixed index: " + mixedIdx + ", text: " + choice);
			}
			
			arrayEntry.add(entry);
		}
		
		return arrayEntry;
	}
	
	/**
	 * Only the id is set on this entry, with no position or text.
	 */
	protected Entry makeOtherEntry(String otherId) {
		Entry entry = new Entry();
		entry.put(ID, otherId);

		return entry;
	}

	public static class BuildException extends Exception {
		public BuildException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
