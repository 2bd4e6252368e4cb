package com.example.naveed.cnicnew.Model;

/**
 * Credit record; MySharePreferences constructs it and reads nothing from it.
 */
public class CoinsModel {
}
