package com.valsator.fm.dto;

/**
 * Comments of a picture joke: the same answer as a text joke's comments (JokeCommentBean).
 */
public class JokeHomeCommentBean extends JokeCommentBean {
}
