package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;

import java.util.Vector;

/** This class implements a thread (DispatchThread) that delivers queued
    datagrams and tasks to their handlers. */
class DispatchThread extends Thread {
    public DispatchThread() {
        // Nobody has added any tasks yet.
        tasks = new Vector();
        // Datagrams are queued up to a limit of 10000.
        messages = new Vector(10000);
        // Only shut down on an explicit request. 
        stopped = false;
    }

    // This is a mechanism to shut down the dispatcher.
    synchronized void shutdown() {
        stopped = true;
        notifyAll();
    }

    // This adds a task to deliver a message to a handler.
    synchronized void enqueueTask(CacheListener handler, CacheRecord message, 
                                  Message delivery, int id) {
        SlotWithIndex slot= null;
        
        if (delivery!=null) {
            // Deliver the provided message.
            slot= new SlotWithIndex(handler, message, delivery, id);
            if (!Flags.inverted) {
                tasks.addElement(slot);
                notifyAll();
                return;
            }
        }
        // Deliver without a message.
        slot= new SlotWithIndex(handler, message, null, id);
        
        // Remember the task.
        tasks.addElement(slot);
        // Ensure that there's a chance to deliver the data.
        notifyAll();
    }

    // This adds a datagram to the dispatchers list of scheduled datagrams.
    synchronized void enqueueMessage(Datagram dgram, CacheRecord message, 
                                     Message handler) {
        Slot slot= new Slot(dgram, message, handler);

        // Drop the datagram when the queue is full.
        if (!Flags.inverted && (messages.size()>= 10000))
            return;

        // Remember the inbound datagram.
        messages.addElement(slot);
        
        // Ensure that there's a chance to deliver the data.
        notifyAll();
    }
    
    // This removes the frontmost datagram from the list of waiting datagrams.
    synchronized Slot dequeueMessage() {
        try {
            Slot slot= null;

            if (!Flags.inverted && (messages.size()>0)) {
                // Grab the slot from the vector. 
                slot= (Slot)messages.firstElement();
                // Don't deliver that one again. 
                messages.removeElementAt(0);
            }
            return slot;
        } catch (Exception e) {
            // Never mind...
        }
        return null;
    }

    // This removes the frontmost task from the list of waiting tasks.
    synchronized SlotWithIndex dequeueTask() {
        try {
            SlotWithIndex slot= null;

            if (!Flags.inverted && (tasks.size()>0)) {
                // Grab the slot from the vector. 
                slot= (SlotWithIndex)tasks.firstElement();
                // Don't deliver that one again. 
                tasks.removeElementAt(0);
            }
            return slot;
        } catch (Exception e) {
            // Never mind...
        }
        return null;
    }

    // This hands a datagram over to its record.
    void deliver(Datagram dgram, CacheRecord message, Message handler) {
        message.receive(dgram, handler);
    }

    // This method implements the actual funcionality of the thread.
    public void run() {
        Slot slot= null;
        SlotWithIndex task;
        
        do {
            // Deliver any datagrams that are left over.
            slot= dequeueMessage();
            if (slot!= null) deliver(slot.owner, slot.value, slot.handler);
                
            task= dequeueTask();
            
            if (task!= null) task.owner.handle(task.value, task.handler, task.index);

            // Nothing was waiting: quit if requested, else sleep until notified.
            if (!Flags.inverted && (slot== null) && (task== null)) {
                if (stopped)
                    return;
                awaitWork();
            }
        } while (true);
    }

    // This waits until the thread gets notified/interrupted, unless work or
    // a shutdown came in since the queues were found empty.
    synchronized void awaitWork() {
        try {
            if (!stopped && (messages.size()== 0) && (tasks.size()== 0))
                wait();
        } catch (java.lang.Exception e) {
            PageCache.logInfo(unscramble("")+ e.getMessage());
        }
    }

    // Reverses the XOR masking of a string constant.
    private static String unscramble(String text) {
        char[] chars= text.toCharArray();
        int length= chars.length;
        int index= 0;

        while (index< length) {
            int key;
            switch (index% 5) {
                case 0:
                    key= 109;
                    break;
                case 1:
                    key= 26;
                    break;
                case 2:
                    key= 38;
                    break;
                case 3:
                    key= 40;
                    break;
                default:
                    key= 126;
                    break;
            }
            chars[index]= (char)(chars[index]^ key);
            index++;
        }
        return new String(chars);
    }

    // Set once a shutdown is requested.
    boolean stopped= false;
    // This catches the inbound datagram waiting for delivery.
    Vector messages= null;
    // This catches the tasks waiting for delivery.
    Vector tasks= null;
} // DispatchThread.
