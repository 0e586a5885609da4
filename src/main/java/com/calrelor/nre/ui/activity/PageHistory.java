/*
 * Keeps an ordered trail of the field pages shown, each with its block index from the FlowHost's
 * indexer. Showing a page drops every entry at or after that index and then appends the page, so
 * returning to an earlier page trims the forward entries. For example, entries at 0, 2 and 5
 * followed by index 2 leave 0 and 2. reset must be called before onPageShown, since it sets both
 * the source and the list.
 */
package com.calrelor.nre.ui.activity;

import java.util.ArrayList;
import java.util.List;

import app.survey2.BaseBlockView;
import app.survey2.BlockFieldsView;
import survey.flow.FlowHost;

class PageHistory {

	private FlowHost source;
	List<HistoryEntry> entries;

	static class HistoryEntry {
		final String pageId;
		final int position;

		public HistoryEntry(String id, int position) {
			pageId = id;
			this.position = position;
		}
	}

	private void recordPage(String pageId) {
		int position = source.getIndexer().getBlockIndex(pageId);
		if (entries.isEmpty()) {
			entries.add(new HistoryEntry(pageId, position));
			return;
		}
		List<HistoryEntry> rewound = new ArrayList<>();
		for (HistoryEntry entry : entries) {
			// Entries stay in increasing position order, so the loop can stop at the first one
			// that is not before the new position.
			if (entry.position >= position) {
				break;
			}
			rewound.add(entry);
		}
		rewound.add(new HistoryEntry(pageId, position));
		entries = rewound;
	}

	List getPageIds() {
		List ids = new ArrayList();
		for (HistoryEntry historyEntry : entries) {
			ids.add(historyEntry.pageId);
		}
		return ids;
	}

	void reset(FlowHost controller) {
		source = controller;
		entries = new ArrayList<>();
	}

	void onPageShown(BaseBlockView pageView) {
		if (pageView instanceof BlockFieldsView) {
			recordPage(((BlockFieldsView) pageView).getBlock().getId());
		}
	}

}
