package com.torrafen.moho.data.pojo.test;

/**
 * Element of the demo article list (ArticleAdapter); the list reads no field of it.
 */
public class Article {
}
