/*
 * Keeps a fixed number of quote slots and hands them out in turn. allocate sizes the slots from a
 * list of codes. update and updateAll place each bean in the first empty slot, or over the bean
 * with the same id. next returns the slots round-robin and records the returned bean in latest.
 * The slot methods are synchronized on the instance, and latest is volatile so other threads can
 * read it without the lock.
 */
package com.veltarel.data.quotes;

import java.util.List;

import org.veltarel.finance.bean.QuotesBean;

public class QuotesRingBuffer {

    public volatile QuotesBean latest;

    private QuotesBean[] quotes;

    private int cursor;

    private int count;

    /**
     * Creates a fresh array of nulls, so all earlier quotes are dropped. The cursor is kept, and
     * next wraps it if it now lies past the end.
     */
    public synchronized void allocate(List<String> codes) {
        count = codes.size();
        quotes = new QuotesBean[codes.size()];
    }

    public synchronized void update(QuotesBean quotesBean) {
        if (quotesBean == null) return;
        // Until allocate has run, or after allocate with an empty list, updates are ignored.
        if (quotes == null || quotes.length <= 0) return;
        // Slots fill from index 0 with no gaps, so an empty slot means no later slot can hold a
        // match. If all count slots hold other ids, the bean is not stored.
        for (int i = 0; i < count; i++) {
            QuotesBean oQuotesBean = quotes[i];
            if (oQuotesBean == null) {
                quotes[i] = quotesBean;
                break;
            }
            if (oQuotesBean.id.equals(quotesBean.id)) {
                quotes[i] = quotesBean;
                break;
            }
        }
    }

    public synchronized void updateAll(List<QuotesBean> beans) {
        try {
            if (quotes == null || quotes.length <= 0) return;
            // Both loops are bounded by the smaller of count and beans.size(); with count 5 and 3
            // beans, only 3 beans are applied and only slots 0 to 2 are searched.
            int endPointer = count;
            int length = beans.size();
            if (count > length) {
                endPointer = length;
            }
            for (int i = 0; i < endPointer; i++) {
                QuotesBean newBean = beans.get(i);
                // A null bean ends the whole update, so any beans after it in the list are not
                // applied.
                if (newBean == null) return;
                for (int index = 0; index < endPointer; index++) {
                    QuotesBean oldBean = quotes[index];
                    if (oldBean == null) {
                        quotes[index] = newBean;
                        break;
                    }
                    if (oldBean.id.equals(newBean.id)) {
                        quotes[index] = newBean;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown; beans already placed stay in their slots.
            e.printStackTrace();
        }
    }

    public synchronized QuotesBean next() {
        QuotesBean bean = null;
        if (quotes != null && count > 0) {
            // With count 3 the cursor visits 0, 1, 2 and then 0 again. The same check also resets
            // a cursor left past the end after allocate made count smaller.
            if (cursor > count - 1) {
                cursor = 0;
            }
            // A slot not yet filled yields null, and latest is then set to null as well.
            bean = quotes[cursor];
            latest = bean;
            cursor++;
        }
        return bean;
    }

    public int size() {
        return count;
    }
}
