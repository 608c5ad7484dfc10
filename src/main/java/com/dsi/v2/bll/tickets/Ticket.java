package com.dsi.v2.bll.tickets;

/** A ticket of a client's visit; the schedule screen only passes it on. */
public class Ticket {
}
