/*
 * Holds events in one blocking deque per session id and hands them out in batches limited by an
 * EventBatch policy. drainBatch drains the first non-empty session queue into the caller's list.
 * applySizePolicy then keeps only the leading elements the policy accepts and pushes the rest back
 * to the front of their session queues, in order, for the next batch. Iteration, size and byte
 * totals cover only the per-key queues.
 */
package app.event.queue.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import app.log.Logger;
import app.log.LoggerProvider;

public class SqlEventStore<Element extends BaseEvent> implements EventStore<Element>
{

    public static final Logger LOG = LoggerProvider.createLogger(SqlEventStore.class);

    public final BlockingDeque<Element> defaultQueue = new LinkedBlockingDeque<>();
    /**
     * A concurrency level of 4 is a sizing hint for concurrent updates. ConcurrentHashMap does not
     * iterate in insertion order, so which session drainBatch picks first is not fixed.
     */
    public final ConcurrentHashMap<String, BlockingDeque<Element>> queuesByKey = new ConcurrentHashMap<>(16, 0.75F, 4);

    public void drainBatch(List<Element> accumulator, EventBatch<Element> batchFactory)
    {
        if(size() == 0)
        {
            return;
        }
        // drain the first non-empty queue, or the default queue if all are empty
        BlockingQueue<Element> firstNonEmpty = defaultQueue;
        for(BlockingQueue<Element> q : queuesByKey.values())
        {
            if(!q.isEmpty())
            {
                firstNonEmpty = q;
                break;
            }
        }
        applySizePolicy(firstNonEmpty, accumulator, batchFactory);
    }

    public final void applySizePolicy(BlockingQueue<Element> q, List<Element> accumulator, EventBatch<Element> batchFactory)
    {
        if(accumulator == null || batchFactory == null) { return; }

        // The whole queue is drained before the policy runs, so elements it rejects must be put
        // back. fitCount sees the entire accumulator; in drainAll the list already holds earlier
        // queues' accepted events, so each queue is measured against the running total.
        q.drainTo(accumulator);

        if(accumulator.isEmpty())
        {
            return;
        }

        int elemsSentCount = batchFactory.fitCount(accumulator);

        if(elemsSentCount == 0)
        {
            //this means that the first event is alone bigger than max package size
            // we'll drop anyway
            Element element = accumulator.remove(0);
            LOG.log('w', "Dropping event %s as the event alone breaks size policy", element);
            requeueAtFront(accumulator);
        }
        else if(elemsSentCount < accumulator.size())
        {
            // Example: five elements with a fit count of 3 keep the first three in accumulator and
            // requeue the last two in their original order.
            int limit = accumulator.size();
            List<Element> eventsToSave = new ArrayList<>();
            //here elemsSentCount > 0
            for(int i = elemsSentCount; i < limit; i++)
            {
                eventsToSave.add(accumulator.get(i));
            }
            LOG.log('w', "sending only %d events out of %s in current batch as total events size " +
                  "breaks size policy", elemsSentCount, accumulator.size());
            accumulator.removeAll(eventsToSave);
            requeueAtFront(eventsToSave);
        }
    }

    @Override
    public Iterator<Element> iterator()
    {
        List<Iterator<Element>> iterators = new ArrayList<>();
        for(BlockingDeque<Element> q : queuesByKey.values())
        {
            iterators.add(q.iterator());
        }
        return new ChainedIterator<>(iterators);
    }

    // puts the elements back at the front of their queues; stops at the first failed offer
    public final boolean requeueAtFront(List<Element> elements)
    {
        boolean ok = true;
        // Walking from the tail and offering each element to the front restores the original
        // order: for [a, b, c], c goes in first, then b, then a, leaving a, b, c at the head. Each
        // element goes to the queue keyed by its own session id, and once ok is false the && skips
        // the remaining offers.
        ListIterator<Element> iterator = elements.listIterator(elements.size());
        while(iterator.hasPrevious())
        {
            Element elem = iterator.previous();
            ok = ok && getOrCreateQueue(elem.getSessionId()).offerFirst(elem);
        }
        return ok;
    }

    public List<Element> drainAll(EventBatch<Element> batchFactory)
    {
        // The list is presized to the current element count, and each queue is drained and trimmed
        // in turn against the combined result.
        List<Element> result = new ArrayList<>(size());
        for(BlockingQueue<Element> q : queuesByKey.values())
        {
            applySizePolicy(q, result, batchFactory);
        }
        return result;
    }

    public int totalSizeBytes()
    {
        int total = 0;
        for(Queue<Element> elements : queuesByKey.values())
        {
            for(Element element : elements)
            {
                total += element.getSizeBytes();
            }
        }
        return total;
    }

    public int size()
    {
        int total = 0;
        for(Queue<Element> q : queuesByKey.values())
        {
            total += q.size();
        }
        return total;
    }

    public final Deque<Element> getOrCreateQueue(String key)
    {
        // putIfAbsent keeps one queue per key when two threads create it at once, and get then
        // returns whichever queue won. ConcurrentHashMap rejects null keys, so a null session id
        // throws.
        if(!queuesByKey.containsKey(key))
        {
            queuesByKey.putIfAbsent(key, new LinkedBlockingDeque<Element>());
        }
        return queuesByKey.get(key);
    }

    public static class ChainedIterator<T> implements Iterator<T>
    {
        public final Deque<Iterator<T>> iterators;

        public ChainedIterator(Collection<Iterator<T>> iterators)
        {
            // The iterators are copied into a deque so that exhausted ones can be dropped from the
            // front.
            this.iterators = new LinkedBlockingDeque<>(iterators);
        }

        @Override
        public boolean hasNext()
        {
            // hasNext discards leading exhausted iterators, so it must run before next. next drops
            // the front iterator only after taking an element from it, and an iterator that is
            // empty from the start is skipped only here.
            while(!iterators.isEmpty() && !iterators.peekFirst().hasNext())
            {
                iterators.removeFirst();
            }
            return !iterators.isEmpty();
        }

        @Override
        public T next()
        {
            T ret = iterators.peekFirst().next();
            if(!iterators.peekFirst().hasNext())
            {
                iterators.removeFirst();
            }
            return ret;
        }
    }
}
